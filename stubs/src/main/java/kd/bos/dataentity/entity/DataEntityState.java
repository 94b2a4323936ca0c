// Stand-in for the BOS platform class kd.bos.dataentity.entity.DataEntityState: what an entity reports as changed.
package kd.bos.dataentity.entity;

import java.util.List;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public abstract class DataEntityState {
    public abstract List<IDataEntityProperty> GetDirtyProperties(boolean isHeadEntityDirty);
}
