/*
 * Serializable question holding a subject and its list of answer options.
 */
package selvaza.vojtech.ftpclient.entity;

import java.io.Serializable;
import java.util.List;

public class CheckBean implements Serializable {
    public String subject;
    public List<String> answer;
    public int rightKey;//正确选项的key
}
