/*
 * Carries device and account details sent as the request body of the sendUserDetails and
 * sendAuthUserDetails calls. Instances come only from Builder.build(), because the constructor is
 * private. The constructor copies every builder field through the public setters, so the object
 * stays mutable afterwards and any value can still be changed before sending. Each JSON key comes
 * from @SerializedName, and the keys mix upper-case, camelCase and snake_case. Java field names
 * can change freely, but the key strings fix the wire format.
 */
package com.syralia.cocacola.data.models;

import com.google.gson.annotations.SerializedName;

public class AuthUser {

    /**
     * Gson uses these annotated strings verbatim, so changing the case of this key or the next
     * five upper-case ones changes the JSON that is sent.
     */
    @SerializedName("FIREBASE_ID")
    private String firebaseId;
    @SerializedName("VERSION_SDK")
    private String versionSdk;
    @SerializedName("DEVICE")
    private String device;
    @SerializedName("MODEL")
    private String model;
    @SerializedName("PRODUCT")
    private String product;
    @SerializedName("OS_VERSION")
    private String osVersion;
    @SerializedName("timeZone")
    private String timeZone;
    @SerializedName("appVersion")
    private String appVersion;
    /**
     * A plain int with no range enforced in this class; if the builder never sets it, it stays 0.
     */
    @SerializedName("locationStatus")
    private int locationStatus;
    /**
     * Like locationStatus, an int that is 0 in the built object when the builder leaves it unset.
     */
    @SerializedName("bluetoothStatus")
    private int bluetoothStatus;
    @SerializedName("fullName")
    private String fullName;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("email")
    private String email;
    @SerializedName("gender")
    private String gender;
    @SerializedName("ageRange")
    private String ageRange;
    @SerializedName("locale")
    private String locale;
    @SerializedName("photoUrl")
    private String photoUrl;
    @SerializedName("provider")
    private String provider;
    @SerializedName("macAddress")
    private String macAddress;
    /**
     * Snake_case key, unlike its neighbours; as a primitive boolean it is always serialized and is
     * false when the builder never sets it.
     */
    @SerializedName("notifications_enabled")
    private boolean notificationsEnabled;
    /**
     * The Java name differs from the key ap_mac_address; only the annotation decides what goes on
     * the wire.
     */
    @SerializedName("ap_mac_address")
    private String macAddressAP;

    /**
     * Goes through the setters rather than assigning directly, so any check later added to a
     * setter also runs at build time. Values are taken as they stand and null strings stay null.
     * With Gson's default settings null fields are left out of the JSON, so an unset field is
     * absent rather than sent as null.
     */
    private AuthUser(AuthUser.Builder builder) {
        setFirebaseId(builder.firebaseId);
        setVersionSdk(builder.versionSdk);
        setDevice(builder.device);
        setModel(builder.model);
        setProduct(builder.product);
        setOsVersion(builder.osVersion);
        setTimeZone(builder.timeZone);
        setAppVersion(builder.appVersion);
        setLocationStatus(builder.locationStatus);
        setBluetoothStatus(builder.bluetoothStatus);
        setFullName(builder.fullName);
        setFirstName(builder.firstName);
        setLastName(builder.lastName);
        setDisplayName(builder.displayName);
        setEmail(builder.email);
        setGender(builder.gender);
        setAgeRange(builder.ageRange);
        setLocale(builder.locale);
        setPhotoUrl(builder.photoUrl);
        setProvider(builder.provider);
        setMacAddress(builder.macAddress);
        setNotificationsEnabled(builder.notificationsEnabled);
        setMacAddressAP(builder.macAddressAP);
    }

    /**
     * None of the getters and setters below validates anything; each setter replaces the stored
     * value, and null is accepted for every String field.
     */
    public String getFirebaseId() {
        return firebaseId;
    }

    public void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    public String getVersionSdk() {
        return versionSdk;
    }

    public void setVersionSdk(String versionSdk) {
        this.versionSdk = versionSdk;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Returns 0 when the builder never set a value, which a reader cannot tell apart from an
     * explicit 0.
     */
    public int getLocationStatus() {
        return locationStatus;
    }

    public void setLocationStatus(int locationStatus) {
        this.locationStatus = locationStatus;
    }

    public int getBluetoothStatus() {
        return bluetoothStatus;
    }

    public void setBluetoothStatus(int bluetoothStatus) {
        this.bluetoothStatus = bluetoothStatus;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * Reports false both when the flag was set to false and when the builder never set it.
     */
    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public String getMacAddressAP() {
        return macAddressAP;
    }

    public void setMacAddressAP(String macAddressAP) {
        this.macAddressAP = macAddressAP;
    }

    /**
     * Mutable builder that gathers values before build(). Each method stores its argument and
     * returns this same Builder, so calls can be chained and a repeated call for one field keeps
     * only the last value. It does no validation, so build() succeeds with any mix of set and
     * unset fields.
     */
    public static final class Builder {
        /**
         * These fields mirror the outer ones one for one; unset Strings stay null, the ints 0 and
         * the boolean false.
         */
        private String firebaseId;
        private String versionSdk;
        private String device;
        private String model;
        private String product;
        private String osVersion;
        private String timeZone;
        private String appVersion;
        private int locationStatus;
        private int bluetoothStatus;
        private String fullName;
        private String firstName;
        private String lastName;
        private String displayName;
        private String email;
        private String gender;
        private String ageRange;
        private String locale;
        private String photoUrl;
        private String provider;
        private String macAddress;
        private boolean notificationsEnabled;
        private String macAddressAP;

        /**
         * Starts with every field at its Java default; nothing is required before build().
         */
        public Builder() {
        }

        /**
         * Accepts null, like every other String setter in this builder.
         */
        public Builder firebaseId(String val) {
            firebaseId = val;
            return this;
        }

        public Builder versionSdk(String val) {
            versionSdk = val;
            return this;
        }

        public Builder device(String val) {
            device = val;
            return this;
        }

        public Builder model(String val) {
            model = val;
            return this;
        }

        public Builder product(String val) {
            product = val;
            return this;
        }

        public Builder osVersion(String val) {
            osVersion = val;
            return this;
        }

        public Builder timeZone(String val) {
            timeZone = val;
            return this;
        }

        public Builder appVersion(String val) {
            appVersion = val;
            return this;
        }

        /**
         * No range check: any int is stored and later copied into the AuthUser unchanged.
         */
        public Builder locationStatus(int val) {
            locationStatus = val;
            return this;
        }

        public Builder bluetoothStatus(int val) {
            bluetoothStatus = val;
            return this;
        }

        public Builder fullName(String val) {
            fullName = val;
            return this;
        }

        public Builder firstName(String val) {
            firstName = val;
            return this;
        }

        public Builder lastName(String val) {
            lastName = val;
            return this;
        }

        public Builder displayName(String val) {
            displayName = val;
            return this;
        }

        public Builder email(String val) {
            email = val;
            return this;
        }

        public Builder gender(String val) {
            gender = val;
            return this;
        }

        public Builder ageRange(String val) {
            ageRange = val;
            return this;
        }

        public Builder locale(String val) {
            locale = val;
            return this;
        }

        public Builder photoUrl(String val) {
            photoUrl = val;
            return this;
        }

        public Builder provider(String val) {
            provider = val;
            return this;
        }

        public Builder macAddress(String val) {
            macAddress = val;
            return this;
        }

        /**
         * The only boolean setter; skipping it leaves notificationsEnabled false in the built
         * object.
         */
        public Builder notificationsEnabled(boolean val) {
            notificationsEnabled = val;
            return this;
        }

        public Builder macAddressAP(String val) {
            macAddressAP = val;
            return this;
        }

        /**
         * Returns a new AuthUser on every call, copying the builder's current values. Later
         * builder changes do not touch objects already built, since the fields are copied and
         * Strings are immutable. Example: calling build(), then email("a"), then build() again
         * gives two users, and only the second has email a.
         */
        public AuthUser build() {
            return new AuthUser(this);
        }
    }
}
