/*
 * Reply wrapping a single BbsUser in bbsInfo.
 */
package com.duowan.rtquiz.data;

public class BbsReply extends BaseResponse {
    public BbsUser bbsInfo;
}
