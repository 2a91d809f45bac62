package com.selnolin.mama.share;

public class Params {
    // 手机号加密的 DES 密钥
    public static final String DESKEY = "mamayl17";
}
