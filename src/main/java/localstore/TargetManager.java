/*
 * Contract for tracking query targets: looking up TargetData by id, target or document keys,
 * listing active targets, removing targets, reading and updating resume tokens globally or per
 * target, and start and stop lifecycle calls.
 */
package localstore;

import bytes.ByteString;
import model.DocumentKey;
import mutation.TargetData;

import java.util.List;

public abstract interface TargetManager {
    public abstract TargetData getTargetDataForId(int id);

    public abstract ByteString getResumeToken();

    public abstract void removeTarget(TargetData targetData);

    public abstract void setResumeToken(ByteString resumeToken);

    public abstract void updateResumeToken(TargetData targetData, ByteString resumeToken);

    public abstract List<TargetData> getTargetDataList(Iterable<DocumentKey> documentKeySet);

    public abstract TargetData getTargetDataForTarget(int targetId);

    public abstract List<TargetData> getActiveTargets();

    public abstract void stop();

    public abstract void start();
}
