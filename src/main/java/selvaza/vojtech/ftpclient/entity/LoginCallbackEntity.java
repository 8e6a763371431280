/*
 * Carries a login response: a numeric code, an info text and the user's ID, name, code and state,
 * each behind plain getters and setters.
 */
package selvaza.vojtech.ftpclient.entity;

/**
 * 登录返回实体
 */
public class LoginCallbackEntity {

    private int code;
    private String info;
    /**
     * Null until setData is called.
     */
    private LoginEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public LoginEntity getData() {
        return data;
    }

    public void setData(LoginEntity data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * LoginCallbackEntity and cannot be created without one.
     */
    public class LoginEntity {
        private String UserID;
        private String Name;
        private String Code;
        /**
         * An int, so it reads 0 when never set.
         */
        private int State;

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

    }
}
