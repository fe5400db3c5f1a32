/*
 * Plain bean for the body of a push message, which sits inside UmPayload. Its getter names match
 * the JSON keys the tests read from the payload body, such as title, custom and after_open. Every
 * String field starts as null and builderId starts as 0.
 */
package com.belralix.umpush;

/**
 * The body of a push message as JS gets it.
 */
public class UmBody {

    private String activity;
    private String custom;
    /**
     * The tests send go_app and go_custom here.
     */
    private String after_open;
    private String title;
    private String ticker;
    private String text;
    private String img;
    private String expandImage;
    private String sound;
    private String bigBody;
    /**
     * Chooses the notification channel in the tests: once channel 7 has been created, 7 is
     * expected to post on channel "7", and 0 on upush_default.
     */
    private int builderId;

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getAfter_open() {
        return after_open;
    }

    public void setAfter_open(String after_open) {
        this.after_open = after_open;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getExpandImage() {
        return expandImage;
    }

    public void setExpandImage(String expandImage) {
        this.expandImage = expandImage;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getBigBody() {
        return bigBody;
    }

    public void setBigBody(String bigBody) {
        this.bigBody = bigBody;
    }

    public int getBuilderId() {
        return builderId;
    }

    public void setBuilderId(int builderId) {
        this.builderId = builderId;
    }
}
