/*
 * Holds one version record: version, time, notes, file address and size as strings, plus an IsLast
 * flag.
 */
package selvaza.vojtech.ftpclient.entity;

import java.io.Serializable;

public class Update implements Serializable {
    public String Ver;
    public String UpdateTime;
    public String UpdateContent;
    public String FileUrl;
    public String FileSize;
    public boolean IsLast;

}
