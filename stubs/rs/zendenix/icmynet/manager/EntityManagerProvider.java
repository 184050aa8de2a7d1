package rs.zendenix.icmynet.manager;

import java.util.Collections;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Stand-in for the host application's persistence access: one EntityManagerFactory over the
 * database named by the system property icmynet.jdbc.url (persistence unit "icmynet").
 */
public class EntityManagerProvider {
	public static final EntityManagerProvider empInstance = new EntityManagerProvider();

	private EntityManagerFactory emf;

	private EntityManagerProvider() {
	}

	public synchronized EntityManagerFactory getEmf() {
		if (emf == null) {
			emf = Persistence.createEntityManagerFactory("icmynet", Collections.singletonMap("javax.persistence.jdbc.url",
					System.getProperty("icmynet.jdbc.url", "jdbc:h2:mem:icmynet;DB_CLOSE_DELAY=-1")));
		}
		return emf;
	}
}
