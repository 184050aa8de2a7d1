package rs.zendenix.icmynet.manager.event.descriptor;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.netflow.StructureManagerImpl;
import rs.zendenix.icmynet.model.netflow.alarm.NetflowAlarmScopeType;

/**
 * Stand-in for the host application's descriptor generator: the source descriptions of an overview
 * node and of the nodes under it.
 */
public class DeepSourceDescriptorGenerator {
	private final StructureManagerImpl structure;
	private final EntityManager em;

	public DeepSourceDescriptorGenerator(StructureManagerImpl structure, EntityManager em) {
		this.structure = structure;
		this.em = em;
	}

	public String[] createSourceDescriptorsFor(NetflowAlarmScopeType type, Number parentId, Number childId) {
		String exporter = NetflowAlarmScopeType.EXPORTER + ":" + parentId;
		String prefix = exporter + "/" + NetflowAlarmScopeType.INTERFACE + ":";
		List<String> descriptors = new ArrayList<>();
		if (type == NetflowAlarmScopeType.INTERFACE && childId != null) {
			descriptors.add(prefix + childId);
		} else {
			if (type == NetflowAlarmScopeType.EXPORTER) {
				descriptors.add(exporter);
			}
			for (Number interfaceId : structure.getInterfaceIds(em, parentId)) {
				descriptors.add(prefix + interfaceId);
			}
		}
		return descriptors.toArray(new String[0]);
	}
}
