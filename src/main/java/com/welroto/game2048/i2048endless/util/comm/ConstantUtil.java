package com.welroto.game2048.i2048endless.util.comm;

import com.welroto.game2048.i2048endless.model.IpInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Values shared for the life of the process.
 */
public class ConstantUtil {

    /**
     * The IP lookup result cached by DataApi.getIpInfo; only the first entry is read.
     */
    public static List<IpInfo> IpInfoList = new ArrayList<>();
}
