/*
 * Gson target for the card login reply: a numeric code, an info text and a nested Data with the
 * user's id, name, code, head icon and AM permissions. Gson sets the private fields by reflection,
 * using the field names as JSON keys, so UserID is read from "UserID"; the class exposes getters
 * only.
 */
package selvaza.vojtech.ftpclient.entity;

/**
 * 刷卡登录（CardLogin）返回实体
 */
public class PersonalTrainingLoginEntity {

    private int code;
    private String info;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String UserID;
        private String Name;
        private String Code;
        private String F_HeadIcon;
        /**
         * 逗号分隔的 AM 权限，如 "AMPlan,AMRate"
         */
        private String AMAuthority;

        public String getUserID() {
            return UserID;
        }

        public String getName() {
            return Name;
        }

        public String getCode() {
            return Code;
        }

        public String getF_HeadIcon() {
            return F_HeadIcon;
        }

        public String getAMAuthority() {
            return AMAuthority;
        }
    }
}
