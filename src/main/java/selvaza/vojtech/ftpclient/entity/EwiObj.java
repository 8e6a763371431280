/*
 * Status, message and type fields around an Ewi payload. Data and MsgList are created up front, so
 * both start non-null.
 */
package selvaza.vojtech.ftpclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class EwiObj implements Serializable {
    public String Status;
    public String Msg;
    public String __type;
    public Ewi Data = new Ewi();

    public ArrayList<String> MsgList = new ArrayList<String>();

}
