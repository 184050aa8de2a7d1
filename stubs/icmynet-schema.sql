-- Stand-in for the host application's schema (H2): the stored events and the interfaces of each
-- flow exporter. Run when the persistence unit starts; existing tables are kept.
CREATE TABLE IF NOT EXISTS event (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	module VARCHAR(32),
	category VARCHAR(255),
	notification BOOLEAN DEFAULT FALSE NOT NULL,
	count INT,
	activatorDescription VARCHAR(255),
	activatorCondition VARCHAR(1024),
	sourceDescription VARCHAR(1024),
	startMessage VARCHAR(4096),
	endMessage VARCHAR(4096),
	triggeringValues VARCHAR(4096),
	sourceIP VARCHAR(45),
	level INT,
	startTime TIMESTAMP,
	endTime TIMESTAMP
);
CREATE TABLE IF NOT EXISTS exporter_interface (
	exporter_id BIGINT NOT NULL,
	interface_id BIGINT NOT NULL,
	PRIMARY KEY (exporter_id, interface_id)
);
