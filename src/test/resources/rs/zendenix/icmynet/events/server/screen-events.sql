-- The rows the client tests show: ids 1-8 in this order, then 40 ended "Bulk n" alarms (ids 9-48),
-- then an alarm of no module from a day and a half ago (id 49).
INSERT INTO exporter_interface VALUES (1, 3), (1, 4);
INSERT INTO event (module, category, count, activatorDescription, activatorCondition, sourceDescription, triggeringValues, sourceIP, level, startTime, endTime) VALUES
('NETFLOW', NULL, NULL, 'Traffic high', 'bps > 1000', 'EXPORTER:1', 'bps=2000', '10.0.0.1', 2, DATEADD(HOUR, -3, LOCALTIMESTAMP), NULL),
('NETFLOW', NULL, NULL, 'Interface down', 'status = down', 'EXPORTER:1/INTERFACE:3', 'status=down', '10.0.0.1', 3, DATEADD(HOUR, -2, LOCALTIMESTAMP), NULL),
('NETFLOW', NULL, NULL, 'Traffic high', 'bps > 1000', 'EXPORTER:2', 'bps=1500', '10.0.0.2', 4, DATEADD(HOUR, -5, LOCALTIMESTAMP), DATEADD(HOUR, -4, LOCALTIMESTAMP)),
('NETFLOW', NULL, NULL, 'Interface down', 'status = down', 'EXPORTER:1/INTERFACE:4', 'status=down', '10.0.0.1', 5, DATEADD(HOUR, -1, LOCALTIMESTAMP), NULL),
('NMS', NULL, NULL, 'Ping lost', 'loss > 50', 'HOST:7', 'loss=100', NULL, 1, DATEADD(HOUR, -6, LOCALTIMESTAMP), NULL),
('EVENTLOG', 'security', 2, 'Login failed', 'user = root', 'HOST:9', 'user=root', NULL, 4, DATEADD(HOUR, -6, LOCALTIMESTAMP), DATEADD(HOUR, -5, LOCALTIMESTAMP)),
('EVENTLOG', 'security', 1, 'Login failed', 'user = root', 'HOST:9', 'user=root', NULL, 3, DATEADD(HOUR, -2, LOCALTIMESTAMP), NULL),
('NETFLOW', NULL, NULL, 'Old alarm', NULL, 'EXPORTER:2', NULL, NULL, 4, DATEADD(HOUR, -30, LOCALTIMESTAMP), DATEADD(HOUR, -26, LOCALTIMESTAMP));
INSERT INTO event (module, activatorDescription, sourceDescription, level, startTime, endTime)
SELECT 'SHADOW', 'Bulk ' || X, 'HOST:' || (100 + X), 6, DATEADD(MINUTE, -600 + X, LOCALTIMESTAMP), DATEADD(MINUTE, -540 + X, LOCALTIMESTAMP) FROM SYSTEM_RANGE(1, 40);
INSERT INTO event (activatorDescription, sourceDescription, level, startTime, endTime) VALUES
('Fan failure', 'HOST:5', 4, DATEADD(HOUR, -40, LOCALTIMESTAMP), DATEADD(HOUR, -39, LOCALTIMESTAMP));
