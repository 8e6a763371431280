/*
 * Wraps a status and messages around a Temp that is created up front, so Data starts non-null.
 */
package selvaza.vojtech.ftpclient.entity;

import java.io.Serializable;

public class TempObj implements Serializable {
    public String Status;
    public String Msg;
    public String MsgList;
    public String __type;
    public Temp Data = new Temp();
}
