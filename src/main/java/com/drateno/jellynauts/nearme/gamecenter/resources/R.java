package com.drateno.jellynauts.nearme.gamecenter.resources;

public final class R {
    private R() {}

    public static final class xml{
        public static final int network_security_config = 2131099648;
        public static final int drateno_backup_rules = 2131099649;

        private xml() {}
    }
}
