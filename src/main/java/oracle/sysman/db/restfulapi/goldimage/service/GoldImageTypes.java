package oracle.sysman.db.restfulapi.goldimage.service;

public enum GoldImageTypes {
    DATABASE,
    EXAPATCHSOFTWARE;
}
