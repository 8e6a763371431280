/*
 * Mirrors the staff-verification reply shown below. d wraps a DBean with a type tag, a status and
 * untyped messages. Its Data is a DataBean saying whether verification passed, with a message and
 * two employee IDs. The result is reached through getD().getData(), and each step needs a null
 * check because nothing here is created up front.
 */
package selvaza.vojtech.ftpclient.entity;

import java.io.Serializable;

/**
 * 校验人员返回数据bean
 */
public class VerifyObj implements Serializable {
    /**
     * d : {"__type":"BLLTrainEmployeeVerify:#AgriLibrary","Data":{"__type":"EmployeeVerify:#AgriLibrary","IsVerifyPass":true,"Message":"主考验证通过","ProctorEmpId":0,"TesterEmpId":1101},"Msg":null,"MsgList":null,"Status":0}
     */

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Static nested, so it can be created without an enclosing VerifyObj; DataBean works the same
     * way.
     */
    public static class DBean {
        /**
         * __type : BLLTrainEmployeeVerify:#AgriLibrary
         * Data : {"__type":"EmployeeVerify:#AgriLibrary","IsVerifyPass":true,"Message":"主考验证通过","ProctorEmpId":0,"TesterEmpId":1101}
         * Msg : null
         * MsgList : null
         * Status : 0
         */

        private String __type;
        private DataBean Data;
        /**
         * Typed Object because the sample shows null here while other replies use arrays or text,
         * so check the runtime type before casting.
         */
        private Object Msg;
        private Object MsgList;
        /**
         * Reads 0 when absent, the same value the sample carries, so on its own it cannot show
         * that the field arrived.
         */
        private int Status;

        public String get__type() {
            return __type;
        }

        public void set__type(String __type) {
            this.__type = __type;
        }

        public DataBean getData() {
            return Data;
        }

        public void setData(DataBean Data) {
            this.Data = Data;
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

        public static class DataBean {
            /**
             * __type : EmployeeVerify:#AgriLibrary
             * IsVerifyPass : true
             * Message : 主考验证通过
             * ProctorEmpId : 0
             * TesterEmpId : 1101
             */

            private String __type;
            /**
             * Primitive, so a missing key reads as false.
             */
            private boolean IsVerifyPass;
            private String Message;
            /**
             * In the sample this is 0 while TesterEmpId is 1101; because both are ints, an absent
             * ID also reads as 0.
             */
            private int ProctorEmpId;
            private int TesterEmpId;

            public String get__type() {
                return __type;
            }

            public void set__type(String __type) {
                this.__type = __type;
            }

            /**
             * The getter name comes from adding the boolean is prefix to a field already named
             * IsVerifyPass.
             */
            public boolean isIsVerifyPass() {
                return IsVerifyPass;
            }

            public void setIsVerifyPass(boolean IsVerifyPass) {
                this.IsVerifyPass = IsVerifyPass;
            }

            public String getMessage() {
                return Message;
            }

            public void setMessage(String Message) {
                this.Message = Message;
            }

            public int getProctorEmpId() {
                return ProctorEmpId;
            }

            public void setProctorEmpId(int ProctorEmpId) {
                this.ProctorEmpId = ProctorEmpId;
            }

            public int getTesterEmpId() {
                return TesterEmpId;
            }

            public void setTesterEmpId(int TesterEmpId) {
                this.TesterEmpId = TesterEmpId;
            }
        }
    }
}
