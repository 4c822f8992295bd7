/*
 * Models one reply inside a comment thread: its own comment_id, the parent it answers, the item it
 * belongs to (source_id and source_type), its author, the parent comment's author, and the text.
 * Most fields have setters, so code can build or edit a reply. parent, parent_user_id and
 * comment_content have only getters, so their values come solely from a reply that is read in.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * One reply in a comment thread.
 */
public class SonCommentBean extends SerializableBean {
    private int comment_id;
    private int parent;
    private int source_id;
    private int source_type;
    private int position;
    private int repsonse_type;
    private String user_id;
    private String user_name;
    /**
     * parent_user_name has a setter but parent_user_id does not, so a caller can change the shown
     * name without changing the id.
     */
    private String parent_user_id;
    private String parent_user_name;
    private String comment_content;

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public int getParent() {
        return parent;
    }

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getRepsonse_type() {
        return repsonse_type;
    }

    public void setRepsonse_type(int repsonse_type) {
        this.repsonse_type = repsonse_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getParent_user_id() {
        return parent_user_id;
    }

    public String getParent_user_name() {
        return parent_user_name;
    }

    public void setParent_user_name(String parent_user_name) {
        this.parent_user_name = parent_user_name;
    }

    public String getComment_content() {
        return comment_content;
    }
}
