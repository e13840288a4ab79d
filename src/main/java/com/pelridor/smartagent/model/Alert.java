/*
 * Realm-storable alert made of a code and a text, with both read from JSON by Gson under the keys
 * code and text. The constructor only touches a subclass that implements RealmObjectProxy. equals
 * and hashCode read the fields through the realmGet$ accessors, so an instance whose accessors are
 * overridden compares by the values those accessors return.
 */
package com.pelridor.smartagent.model;

import java.util.Objects;

import unnamed.AlertInterface;
import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

public class Alert implements RealmModel, AlertInterface {

    @SerializedName("code")
    public String code;

    @SerializedName("text")
    public String text;

    public Alert() {
        // Plain instances skip this call. Only a subclass that implements RealmObjectProxy reaches it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$code(String value) {
        code = value;
    }

    @Override
    public void realmSet$text(String value) {
        text = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality requires the exact same runtime class, so an Alert and an instance of an Alert
        // subclass never compare equal, even with the same code and text.
        if (o == null || getClass() != o.getClass()) return false;
        Alert alert = (Alert) o;
        if (!Objects.equals(realmGet$code(), alert.realmGet$code())) return false;
        return Objects.equals(realmGet$text(), alert.realmGet$text());
    }

    @Override
    public int hashCode() {
        // Folds code, then text, with multiplier 31, and a null field counts as 0. Two alerts that
        // are equal under equals therefore always get the same hash.
        int result = realmGet$code() != null ? realmGet$code().hashCode() : 0;
        result = 31 * result + (realmGet$text() != null ? realmGet$text().hashCode() : 0);
        return result;
    }
}
