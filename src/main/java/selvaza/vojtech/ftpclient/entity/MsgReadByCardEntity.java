/*
 * Mirrors the card-read reply shown below. d wraps a D with a boolean result, a message text and
 * an integer status.
 */
package selvaza.vojtech.ftpclient.entity;

/**
 * 刷卡后信息返回
 */
public class MsgReadByCardEntity {

    /**
     * d : {"__type":"BLLUser:#AgriLibrary","Data":true,"Msg":"读卡成功","Status":0}
     */

    private D d;

    public D getD() {
        return d;
    }

    public void setD(D d) {
        this.d = d;
    }

    public static class D {
        /**
         * __type : BLLUser:#AgriLibrary
         * Data : true
         * Msg : 读卡成功
         * Status : 0
         */

        private boolean Data;
        /**
         * Plain text here, unlike the Object-typed Msg in the other reply wrappers.
         */
        private String Msg;
        private int Status;

        /**
         * Named with the is prefix because Data is a boolean; it reads false when never set.
         */
        public boolean isData() {
            return Data;
        }

        public void setData(boolean Data) {
            this.Data = Data;
        }

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String Msg) {
            this.Msg = Msg;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }
    }
}
