/*
 * Mirrors the file-upload reply in the sample. d wraps a DBean holding a status, a type tag, two
 * untyped message slots and a list of integers.
 */
package selvaza.vojtech.ftpclient.entity;

import java.io.Serializable;
import java.util.List;

public class Msg implements Serializable {

    /**
     * d : {"Data":[],"Msg":null,"MsgList":null,"Status":0,"__type":"UploadFileResult:#AgriLibrary"}
     */

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Data : []
         * Msg : null
         * MsgList : null
         * Status : 0
         * __type : UploadFileResult:#AgriLibrary
         */

        private Object Msg;
        /**
         * Typed Object so that null, a string or an array can all be held; the sample has null for
         * both.
         */
        private Object MsgList;
        /**
         * Reads 0 when absent, which matches the sample.
         */
        private int Status;
        private String __type;
        /**
         * Null until set. The sample's Data is an empty array, so callers should handle both null
         * and an empty list.
         */
        private List<Integer> Data;

        public String get__type() {
            return __type;
        }

        public void set__type(String __type) {
            this.__type = __type;
        }

        public Object getMsg() {
            return Msg;
        }

        public void setMsg(Object Msg) {
            this.Msg = Msg;
        }

        public Object getMsgList() {
            return MsgList;
        }

        public void setMsgList(Object MsgList) {
            this.MsgList = MsgList;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public List<Integer> getData() {
            return Data;
        }

        public void setData(List<Integer> Data) {
            this.Data = Data;
        }
    }
}
