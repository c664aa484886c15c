package com.duowan.social.wxapi;

/**
 * WeChat profile of the signed-in user, posted by AuthTask once the code is exchanged.
 */
public class UserInfoEvent {
  public String accessToken;
  public String unionId;
  public String nickname;
  public String openId;
  public int sex;
  public String city;
  public String province;
  public String country;
  public String headImgUrl;
}
