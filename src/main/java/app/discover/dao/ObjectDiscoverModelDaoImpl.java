/*
 * Asks the inherited repository to load popular data for one menu check id, passing the inherited
 * visit count, result and area holders.
 */
package app.discover.dao;

public final class ObjectDiscoverModelDaoImpl extends PopularViewModel {

    public final void putById(int menuCheckId) {
        int validMenuCheckId = menuCheckId;
        getRepository().loadPopular(validMenuCheckId, 0, 6, this.getVisitCount(), this.getPopularResult(),this.getAreaList());
    }
}
