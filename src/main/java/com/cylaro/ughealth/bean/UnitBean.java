package com.cylaro.ughealth.bean;

import com.cylaro.ughealth.entity.Unit;

/**
 * 食物的一个可选单位（食物的 unitList）：与食物单位表 Unit 同为 unitID、unitName、unitQty。
 */
public class UnitBean extends Unit {
}
