/*
 * Country entry in the payment data. It holds a name, numeric country and currency codes (default
 * 0), a flag image path, a pay URL and its payment methods, and toString prints all of them.
 */
package com.galretra.live.moduleRecharge.bean

class Countrys {

    var countryName: String? = null
    var country = 0
    var currency = 0
    var nationalFlagPath: String? = null
    var payUrl: String? = null
    var payments: List<PayMentModel>? = null

    override fun toString(): String {
        return "Countrys{" +
                "countryName='" + countryName + '\'' +
                ", country=" + country +
                ", currency=" + currency +
                ", payments=" + payments +
                ", nationalFlagPath='" + nationalFlagPath + '\'' +
                ", payUrl='" + payUrl + '\'' +
                '}'
    }
}
