/*
 * Gson-mapped error body with five string fields, one of them read from dev_message and one from
 * more_info. It is not a Realm model, so equals and hashCode read the fields directly. Inside this
 * package the name Error refers to this class rather than java.lang.Error.
 */
package com.pelridor.smartagent.model;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class Error {

    @SerializedName("status")
    public String status;

    @SerializedName("code")
    public String code;

    @SerializedName("message")
    public String message;

    @SerializedName("dev_message")
    public String devMessage;

    @SerializedName("more_info")
    public String moreInfo;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Error error = (Error) o;
        // Two errors are equal only when all five fields match, with two nulls counting as equal.
        return Objects.equals(status, error.status) && Objects.equals(code, error.code) && Objects.equals(message, error.message) && Objects.equals(devMessage, error.devMessage) && Objects.equals(moreInfo, error.moreInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(status, code, message, devMessage, moreInfo);
    }
}
