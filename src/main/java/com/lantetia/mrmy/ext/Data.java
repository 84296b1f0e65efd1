package com.lantetia.mrmy.ext;

/**
 * One quote, as Gson reads and writes it in the assets and under each saved key. agreeStatus is 0
 * unmarked, 1 agreed and 2 not agreed; a pinned record of the user's is top.
 */
public class Data {
    private String content;
    private String author;
    private int agreeStatus;
    private boolean top;
    private boolean custom;

    public Data(String content, String author, int agreeStatus, boolean top, boolean custom) {
        this.content = content;
        this.author = author;
        this.agreeStatus = agreeStatus;
        this.top = top;
        this.custom = custom;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAgreeStatus() {
        return agreeStatus;
    }

    public void setAgreeStatus(int agreeStatus) {
        this.agreeStatus = agreeStatus;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
