/*
 * Outer d wrapper whose EwiObj is created up front, so d starts non-null.
 */
package selvaza.vojtech.ftpclient.entity;

import java.io.Serializable;

public class EwiResBody implements Serializable {
    public EwiObj d = new EwiObj();
}
