// Stand-in for the maker's HTTP library (not served): a user's profile.
package cn.nd.httpcloud.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @SerializedName(value = "userId", alternate = {"user_id"})
    public long userId;
    @SerializedName(value = "nickName", alternate = {"nick_name"})
    public String nickName;
    public String mobile;
}
