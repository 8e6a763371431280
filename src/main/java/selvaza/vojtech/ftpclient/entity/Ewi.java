/*
 * Gson fills the public fields by their exact names, so the capitalised names must match the
 * server's JSON keys; Serializable lets the object travel in an Intent or Bundle.
 */
package selvaza.vojtech.ftpclient.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 机台信息（EWILogin）及通知（EWINotifyMessage 的 Msg）。
 */
public class Ewi implements Serializable {
    public String MachineCode;
    public String MachineID;
    public String PN;
    public String CustName;
    public String TerminalID;
    public String FTPPath;
    public String MachineName;
    public String PO;
    public List<String> Msg;
}
