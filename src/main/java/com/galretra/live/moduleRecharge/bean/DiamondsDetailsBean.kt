/*
 * Declares an empty class with no fields or behaviour.
 */
package com.galretra.live.moduleRecharge.bean

class DiamondsDetailsBean {
}
