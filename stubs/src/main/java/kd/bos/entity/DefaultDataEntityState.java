// Stand-in for the BOS platform class kd.bos.entity.DefaultDataEntityState: it tracks no changes,
// so every property of its type counts as dirty.
package kd.bos.entity;

import java.util.List;

import kd.bos.dataentity.entity.DataEntityState;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.utils.OrmUtils;

public class DefaultDataEntityState extends DataEntityState {
    private final Class<?> type;

    public DefaultDataEntityState(Class<?> type) {
        this.type = type;
    }

    @Override
    public List<IDataEntityProperty> GetDirtyProperties(boolean isHeadEntityDirty) {
        return OrmUtils.getDataEntityType(type).getProperties();
    }
}
