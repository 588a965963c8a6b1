/*
 * Wraps a single Data object in the config field, which stays null until it is set.
 */
package com.galretra.live.base.data.model

class Config {
    var config: Data? = null
}
