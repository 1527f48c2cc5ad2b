/*
 * Plain field holder filled from the server's profile data and sent back as the body of the
 * profile update, so its field names must match the server's keys. The numeric profile fields are
 * boxed Integers, which can hold null for an absent value. addTime and the boolean flags are
 * primitives that default to 0 or false. Only some fields have setters, and those are the ones
 * this class lets a caller change.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A user's profile as the server sends it; also the body of the profile update.
 */
public class UserBean implements MultiItemEntity {

    /**
     * uid, phone and addTime have getters but no setters, so they cannot be changed through this
     * class.
     */
    private Integer uid;
    private String phone;
    private String nickName;
    private String avatar;
    private String autograph;
    private Integer sex;
    /**
     * birthday is held as a number, not as a date object.
     */
    private Integer birthday;
    private String career;
    private String provincials;
    private Integer province;
    private Integer city;
    private Integer area;
    private long addTime;
    /**
     * This boolean is read through isAttestation() and written through setAttestation(). Its bean
     * property name therefore lacks the is prefix that the field keeps. The other is-named fields
     * are Integers with getIs getters.
     */
    private boolean isAttestation;
    private Integer isIdentification;
    private Integer isProcess;
    /**
     * processPaper has a setter but no getter, so it can be set for the update body but is never
     * read through this class.
     */
    private boolean processPaper;
    private String reviewerNotes;
    private Integer isSoldierFamily;
    /**
     * credit, certificate, scholarship and balance are strings, so amounts arrive as text and must
     * be parsed before any arithmetic.
     */
    private String credit;
    private String certificate;
    private String scholarship;
    private String balance;
    /**
     * attention and attentionMe are read-only here, and their getters use the get prefix rather
     * than is.
     */
    private boolean attention;
    private boolean attentionMe;
    private String invitation;

    public Integer getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getBirthday() {
        return birthday;
    }

    public void setBirthday(Integer birthday) {
        this.birthday = birthday;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public String getProvincials() {
        return provincials;
    }

    public void setProvincials(String provincials) {
        this.provincials = provincials;
    }

    public Integer getProvince() {
        return province;
    }

    public void setProvince(Integer province) {
        this.province = province;
    }

    public Integer getCity() {
        return city;
    }

    public void setCity(Integer city) {
        this.city = city;
    }

    public Integer getArea() {
        return area;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public long getAddTime() {
        return addTime;
    }

    public boolean isAttestation() {
        return isAttestation;
    }

    public void setAttestation(boolean attestation) {
        isAttestation = attestation;
    }

    public Integer getIsIdentification() {
        return isIdentification;
    }

    public void setIsIdentification(Integer isIdentification) {
        this.isIdentification = isIdentification;
    }

    public Integer getIsProcess() {
        return isProcess;
    }

    public void setIsProcess(Integer isProcess) {
        this.isProcess = isProcess;
    }

    public void setProcessPaper(boolean processPaper) {
        this.processPaper = processPaper;
    }

    public String getInvitation() {
        return invitation;
    }

    public String getReviewerNotes() {
        return reviewerNotes;
    }

    public Integer getIsSoldierFamily() {
        return isSoldierFamily;
    }

    public void setIsSoldierFamily(Integer isSoldierFamily) {
        this.isSoldierFamily = isSoldierFamily;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getScholarship() {
        return scholarship;
    }

    public String getBalance() {
        return balance;
    }

    public boolean getAttention() {
        return attention;
    }

    public boolean getAttentionMe() {
        return attentionMe;
    }

    /**
     * The type is constant, so every UserBean falls into the same view type in a multi-item
     * adapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
