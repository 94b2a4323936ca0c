CREATE TABLE IF NOT EXISTS t_kf_instance (
    fid bigint PRIMARY KEY,
    fnumber varchar,
    fgroupid bigint,
    fdata text,
    fisv varchar,
    fversion bigint,
    fappid varchar,
    fenabled char(1),
    fcreatorid bigint,
    fcreatedate timestamp,
    fmodifierid bigint,
    fmodifydate timestamp,
    fname varchar,
    fdesc varchar
);

CREATE TABLE IF NOT EXISTS t_kf_instance_l (
    fpkid varchar PRIMARY KEY,
    fid bigint,
    flocaleid varchar,
    fname varchar,
    fdesc varchar
);

CREATE TABLE IF NOT EXISTS t_kf_reference (
    fid bigint PRIMARY KEY,
    fappid varchar,
    fresourceid varchar,
    fscene varchar,
    fdesc varchar,
    fdata text,
    fenabled char(1),
    fcreatorid bigint,
    fcreatedate timestamp,
    fmodifydate timestamp,
    fmodifierid bigint,
    fkfid bigint,
    ftriggertime varchar
);

CREATE TABLE IF NOT EXISTS t_kf_cusparamtype_ref (
    fid bigint PRIMARY KEY,
    finsnumber varchar,
    fcptnumber varchar
);
