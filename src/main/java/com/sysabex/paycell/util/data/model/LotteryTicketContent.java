package com.sysabex.paycell.util.data.model;

import com.sysabex.paycell.data.models.response.BaseResponse;

/** The lottery page as the server gives it: its texts, the punch card and the campaign form's lottery code. */
public class LotteryTicketContent extends BaseResponse {
    private Content content;

    public Content getContent() {
        return content;
    }

    /** A punch card: how many punches fill it and how many it has. */
    public static class PunchcardData {
        private int size;
        private int punched;

        public int getSize() {
            return size;
        }

        public int getPunched() {
            return punched;
        }
    }

    public static class Content {
        private String title;
        private String description;
        private String infoLinkText;
        private String infoSheetText;
        private PunchcardData punchcardData;
        private String punchcardBottomText;
        private String infoText1;
        private String infoText2;
        private String buttonText;
        private String campaignData;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getInfoLinkText() {
            return infoLinkText;
        }

        public String getInfoSheetText() {
            return infoSheetText;
        }

        public PunchcardData getPunchcardData() {
            return punchcardData;
        }

        public String getPunchcardBottomText() {
            return punchcardBottomText;
        }

        public String getInfoText1() {
            return infoText1;
        }

        public String getInfoText2() {
            return infoText2;
        }

        public boolean isInfoText2Visible() {
            return infoText2 != null && !infoText2.isEmpty();
        }

        public String getButtonText() {
            return buttonText;
        }

        /** The lottery code the form is sent for; none until the card is full, and none once the form is sent. */
        public String getCampaignData() {
            return campaignData;
        }

        public boolean isButtonVisible() {
            return campaignData != null;
        }
    }
}
