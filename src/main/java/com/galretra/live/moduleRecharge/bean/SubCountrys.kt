/*
 * Groups one country's display data with the payment models offered there. Its toString prints
 * every field and shows payments through each SubPayMentModel's own toString.
 */
package com.galretra.live.moduleRecharge.bean

class SubCountrys {
    var countryName: String? = null
    var country = 0
    var currency = 0
    var payments: List<SubPayMentModel>? = null
    var nationalFlagPath: String? = null
    var payUrl: String? = null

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
