/*
 * Wraps a payment method as an expandable group titled by its name, with its products as the
 * children.
 */
package com.galretra.live.moduleRecharge.bean

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

data class ExpandablePayment(val payment: PayMentModel) : ExpandableGroup<Commoditie>(payment.paymentName, payment.commodities);
