package com.rentedex.BusinessObjects;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * One short code of a network. Keys in stored data with no matching field, such as NetworkCode,
 * are ignored during mapping.
 */
@IgnoreExtraProperties
public class BalanceCheckData implements Comparable<BalanceCheckData> {
    private String Name;
    private String Type;
    private String Phone;
    private String Sms;
    private String Url;
    private String Menu;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getSms() {
        return Sms;
    }

    public void setSms(String sms) {
        Sms = sms;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getMenu() {
        return Menu;
    }

    public void setMenu(String menu) {
        Menu = menu;
    }

    /**
     * The no-argument constructor is needed for reflection-based mapping by Firebase and Gson.
     */
    public BalanceCheckData() {
    }

    /**
     * Orders by name; a missing name sorts as "".
     */
    @Override
    public int compareTo(BalanceCheckData other) {
        return (Name != null ? Name : "").compareTo(other.Name != null ? other.Name : "");
    }
}
