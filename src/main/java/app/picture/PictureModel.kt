/*
 * Holds one picked image as its Uri and file path, plus an optional compressed path. While no
 * compressed path is set, reading selectedCompressed returns selectedPath instead.
 */
package app.picture

import android.net.Uri

class PictureModel(
        val selectedUri: Uri,
        val selectedPath: String
){

        var selectedCompressed: String? = null
        get() {
                if (field == null){
                        return selectedPath
                }
                return field
        }


        /**
         * Equality uses only the Uri and path, so setting a compressed path does not change
         * equality or the hash code.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PictureModel) return false
                if (selectedUri != other.selectedUri) return false
                if (selectedPath != other.selectedPath) return false
                return true
        }

        override fun hashCode(): Int {
        var result = selectedUri.hashCode()
        result = 31 * result + selectedPath.hashCode()
        return result
}

override fun toString(): String {
        return "PictureModel(selectedUri=$selectedUri, selectedPath='$selectedPath', selectedCompressed='$selectedCompressed')"
}


}
