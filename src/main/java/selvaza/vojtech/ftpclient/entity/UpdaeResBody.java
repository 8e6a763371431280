/*
 * Outer d wrapper around an UpdateObj, created up front so d starts non-null.
 */
package selvaza.vojtech.ftpclient.entity;

import java.io.Serializable;

public class UpdaeResBody implements Serializable{
    public UpdateObj d = new UpdateObj();
}
