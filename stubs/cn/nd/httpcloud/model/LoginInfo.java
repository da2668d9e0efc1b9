// Stand-in for the maker's HTTP library (not served): what a login answers.
package cn.nd.httpcloud.model;

import com.google.gson.annotations.SerializedName;

public class LoginInfo {
    public String token;
    @SerializedName(value = "userId", alternate = {"uid", "user_id"})
    public long userId;
    @SerializedName(value = "phoneNumber", alternate = {"account", "mobile"})
    public String phoneNumber;
}
