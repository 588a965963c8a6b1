/*
 * Wraps the visitor list; broadcasters is null until assigned, not empty.
 */
package com.galretra.live.modulemessage.data.model

class RecentVisitorsModel{
    var broadcasters:ArrayList<RecentVisitorsItemModel>? = null
}
