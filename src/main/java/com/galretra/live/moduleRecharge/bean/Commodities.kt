/*
 * Wrapper for a product list that stays null until it is set.
 */
package com.galretra.live.moduleRecharge.bean

class Commodities {
    var commodities: List<Commoditie>? = null;
}
