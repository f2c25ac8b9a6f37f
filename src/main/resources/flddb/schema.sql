-- FLDDB: the tables and columns that gov.priretec.flddb.DatabaseAccess writes and reads.
-- Serialized tables are BLOBs.

CREATE TABLE RiverStem (
  RiverId INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255)
);

CREATE TABLE CrossSection (
  CrossSectionId INT AUTO_INCREMENT PRIMARY KEY,
  RiverId INT,
  xt VARCHAR(255),
  flst DOUBLE,
  ydi DOUBLE,
  qdi DOUBLE,
  asx DOUBLE,
  ifxc INT,
  stchl DOUBLE,
  stchr DOUBLE,
  topography BLOB,
  conveyance BLOB,
  elevStation BLOB,
  topwidthSegment BLOB
);

CREATE TABLE ReachSection (
  ReachId INT AUTO_INCREMENT PRIMARY KEY,
  CrossSectionId INT,
  dxm DOUBLE,
  krcht INT,
  fkec DOUBLE,
  lateralInflow BLOB,
  xlobl DOUBLE,
  xlobr DOUBLE,
  xlch DOUBLE
);

CREATE TABLE CalibrationReach (
  CalibrationId INT AUTO_INCREMENT PRIMARY KEY,
  CrossSectionId INT,
  kam INT,
  chnmn DOUBLE,
  chnmx DOUBLE,
  sxs DOUBLE,
  fkc DOUBLE,
  fmc DOUBLE,
  fkf DOUBLE,
  fmf DOUBLE,
  fko DOUBLE,
  fmo DOUBLE,
  hb DOUBLE,
  hf DOUBLE,
  b1 DOUBLE,
  b2 DOUBLE,
  b3 DOUBLE,
  b4 DOUBLE,
  b5 DOUBLE,
  b6 DOUBLE,
  y1 DOUBLE,
  y2 DOUBLE,
  y3 DOUBLE,
  y4 DOUBLE
);

CREATE TABLE ManningsReach (
  ManningId INT AUTO_INCREMENT PRIMARY KEY,
  CrossSectionId INT,
  manning BLOB
);

CREATE TABLE GagingStation (
  StationId INT AUTO_INCREMENT PRIMARY KEY,
  CrossSectionId INT,
  gz1 DOUBLE,
  stname VARCHAR(255),
  tStQ BLOB
);
