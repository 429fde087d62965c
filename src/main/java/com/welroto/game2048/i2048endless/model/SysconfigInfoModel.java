package com.welroto.game2048.i2048endless.model;

import androidx.annotation.Keep;

/***
 * 获取配置信息
 *
 */
@Keep
public class SysconfigInfoModel extends BaseModel{


}
