package com.milato;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int fundo_janela = 0x7f020004;
        public static int icone_fundo = 0x7f020005;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_notificacao = 0x7f040006;
        public static int sitri_clara = 0x7f040014;
        public static int sitri_metal = 0x7f040015;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f080000;
        public static int ic_launcher_frente = 0x7f080001;
        public static int ic_launcher_round = 0x7f080002;
    }

    public static final class string {
        private string() {}

        public static int app_name = 0x7f090001;
    }

    public static final class style {
        private style() {}

        public static int Tema_App = 0x7f0a0005;
    }
}
