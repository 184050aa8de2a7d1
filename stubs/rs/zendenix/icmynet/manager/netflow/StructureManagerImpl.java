package rs.zendenix.icmynet.manager.netflow;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Stand-in for the host application's flow structure manager: which interfaces an exporter has.
 */
public class StructureManagerImpl {

	@SuppressWarnings("unchecked")
	public List<Number> getInterfaceIds(EntityManager em, Number exporterId) {
		return em.createNativeQuery("select interface_id from exporter_interface where exporter_id = ?1 order by interface_id")
				.setParameter(1, exporterId.longValue()).getResultList();
	}
}
