/*
 * Outer d wrapper around a TempObj, created up front so d starts non-null.
 */
package selvaza.vojtech.ftpclient.entity;

import java.io.Serializable;

public class TempResBody implements Serializable {
    public TempObj d = new TempObj();
}
