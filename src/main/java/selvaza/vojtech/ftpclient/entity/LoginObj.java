/*
 * Mirrors the login reply shown below. An outer d object wraps a DBean with a type tag, a status
 * and messages, and its Data member is a DataBean of employee details. The employee is reached
 * through getD().getData(), and each level is null until set, so both steps need a null check.
 */
package selvaza.vojtech.ftpclient.entity;

import java.io.Serializable;

public class LoginObj implements Serializable {
    /**
     * d : {"__type":"BLLTrainEmployee:#AgriLibrary","Data":{"__type":"Employee:#AgriLibrary","EmpID":1001,"EmpCode":"administrator","EmpName":"系统管理员","EmpPhoto":"/employee/administrator.jpg","SkillLevel":"昆虫(B级)|植保（A级）|农产品检测（A级）","SkillRemark":"天敌产品"},"Msg":[],"MsgList":null,"Status":0}
     */

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Static nested, so it can be built without an outer LoginObj.
     */
    public static class DBean {
        /**
         * __type : BLLTrainEmployee:#AgriLibrary
         * Data : {"__type":"Employee:#AgriLibrary","EmpID":1001,"EmpCode":"administrator","EmpName":"系统管理员","EmpPhoto":"/employee/administrator.jpg","SkillLevel":"昆虫(B级)|植保（A级）|农产品检测（A级）","SkillRemark":"天敌产品"}
         * Msg : []
         * MsgList : null
         * Status : 0
         */

        private String __type;
        /**
         * Holds the employee record and is null when never set.
         */
        private DataBean Data;
        /**
         * Typed Object because the sample shows an empty array for Msg and null for MsgList, so
         * any value shape can be held. Callers must check the runtime type before casting.
         */
        private Object Msg;
        private Object MsgList;
        /**
         * Primitive, so an absent Status reads as 0, the same value the sample carries.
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
             * __type : Employee:#AgriLibrary
             * EmpID : 1001
             * EmpCode : administrator
             * EmpName : 系统管理员
             * EmpPhoto : /employee/administrator.jpg
             * SkillLevel : 昆虫(B级)|植保（A级）|农产品检测（A级）
             * SkillRemark : 天敌产品
             */

            private String __type;
            /**
             * An int, so a missing EmpID cannot be told apart from 0.
             */
            private int EmpID;
            private String EmpCode;
            private String EmpName;
            /**
             * In the sample this is a path beginning with '/', not a full address.
             */
            private String EmpPhoto;
            /**
             * Arrives as one string with entries joined by '|'. The sample holds three entries,
             * and nothing here splits them.
             */
            private String SkillLevel;
            private String SkillRemark;
            /**
             * Not in the sample, and stays null unless set.
             */
            private int[] Msg;

            /**
             * Returns the stored array itself, so changes a caller makes show through this object.
             */
            public int[] getMsg() {
                return Msg;
            }

            public void setMsg(int[] msg) {
                Msg = msg;
            }

            public String get__type() {
                return __type;
            }

            public void set__type(String __type) {
                this.__type = __type;
            }

            public String getEmpCode() {
                return EmpCode;
            }

            public void setEmpCode(String EmpCode) {
                this.EmpCode = EmpCode;
            }

            public int getEmpID() {
                return EmpID;
            }

            public void setEmpID(int EmpID) {
                this.EmpID = EmpID;
            }

            public String getEmpName() {
                return EmpName;
            }

            public void setEmpName(String EmpName) {
                this.EmpName = EmpName;
            }

            public String getEmpPhoto() {
                return EmpPhoto;
            }

            public void setEmpPhoto(String EmpPhoto) {
                this.EmpPhoto = EmpPhoto;
            }

            public String getSkillLevel() {
                return SkillLevel;
            }

            public void setSkillLevel(String SkillLevel) {
                this.SkillLevel = SkillLevel;
            }

            public String getSkillRemark() {
                return SkillRemark;
            }

            public void setSkillRemark(String SkillRemark) {
                this.SkillRemark = SkillRemark;
            }
        }
    }
}
