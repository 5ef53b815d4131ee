/*
 * Keeps the configuration, presets and macros in memory as MutableStateFlows and mirrors every
 * change into SharedPreferences as JSON strings. Each flow is loaded once at construction from its
 * own key. Every mutating method updates the flow first and then rewrites that whole category, so
 * the stored text follows the current flow value. The top-level converters turn each model to and
 * from JSONObject, and the readers treat missing or unknown fields as defaults, so older or
 * damaged data still loads.
 */
package com.milato.nucleo

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONArray
import org.json.JSONObject

/**
 * Guarda e expõe todos os dados do app: configuração, presets e macros.
 * Usa o armazenamento simples do Android com JSON.
 *
 * Os dados são expostos como Flows.
 */
class Repositorio(contexto: Context) {

    private val prefs = contexto.getSharedPreferences("controle_universal", Context.MODE_PRIVATE)

    /**
     * Property initialisers run in declaration order, so these reads depend on prefs being
     * assigned above them.
     */
    val config = MutableStateFlow(lerConfig())
    val presets = MutableStateFlow(lerPresets())
    val macros = MutableStateFlow(lerMacros())

    // --- Configuração ---

    fun atualizarConfig(mudanca: (Config) -> Config) {
        // update may rerun mudanca when there is contention, so the function should be pure. The
        // saved JSON is taken from config.value after the update, and apply() writes
        // asynchronously.
        config.update(mudanca)
        prefs.edit().putString(CHAVE_CONFIG, config.value.paraJson().toString()).apply()
    }

    /** O preset ativo em [config]; se o id apontar para um preset apagado, usa o primeiro. */
    fun presetAtivo(): Preset = presets.value.let { lista ->
        lista.firstOrNull { it.id == config.value.presetAtivo } ?: lista.first()
    }

    // --- Presets ---

    /** Salva um preset; se o id já existir, substitui, senão acrescenta. */
    fun salvarPreset(preset: Preset) {
        // Replacing maps over the list, so the preset keeps its position; a new id goes to the
        // end.
        presets.update { lista ->
            if (lista.any { it.id == preset.id }) {
                lista.map { if (it.id == preset.id) preset else it }
            } else {
                lista + preset
            }
        }
        gravarPresets()
    }

    /** Apaga um preset. O padrão não pode ser apagado. Se era o ativo, volta para o padrão. */
    fun apagarPreset(id: String) {
        // The built-in id is the fallback for the active preset, so it is never removed here.
        if (PresetsPadrao.ehPadrao(id)) return
        presets.update { lista -> lista.filter { it.id != id } }
        // Resetting the active id keeps config from pointing at a removed preset. atualizarConfig
        // persists config by itself, separately from the preset write below.
        if (config.value.presetAtivo == id) {
            atualizarConfig { it.copy(presetAtivo = PresetsPadrao.PADRAO) }
        }
        gravarPresets()
    }

    /** Repõe os presets de fábrica (atualiza o layout do padrão), mantendo os criados por você. */
    fun restaurarPresetsPadrao() {
        presets.update { lista ->
            val daFabrica = PresetsPadrao.todos()
            // Factory presets come first, and any stored preset with a factory id is dropped, e.g.
            // [padrao(old), meu] becomes [padrao(new), meu].
            daFabrica + lista.filterNot { PresetsPadrao.ehPadrao(it.id) }
        }
        gravarPresets()
    }

    /**
     * Rewrites the whole list under one key on every change; there is no entry per preset.
     */
    private fun gravarPresets() {
        val array = JSONArray()
        presets.value.forEach { array.put(it.paraJson()) }
        prefs.edit().putString(CHAVE_PRESETS, array.toString()).apply()
    }

    // --- Macros ---

    /** Salva uma macro; se o id já existir, substitui, senão acrescenta. */
    fun salvarMacro(macro: Macro) {
        macros.update { lista ->
            if (lista.any { it.id == macro.id }) {
                lista.map { if (it.id == macro.id) macro else it }
            } else {
                lista + macro
            }
        }
        gravarMacros()
    }

    fun apagarMacro(id: String) {
        macros.update { lista -> lista.filter { it.id != id } }
        gravarMacros()
    }

    /**
     * Same whole-list rewrite as gravarPresets, under the macros key.
     */
    private fun gravarMacros() {
        val array = JSONArray()
        macros.value.forEach { array.put(it.paraJson()) }
        prefs.edit().putString(CHAVE_MACROS, array.toString()).apply()
    }

    // --- Leitura inicial ---

    private fun lerConfig(): Config {
        // No stored text, or any parse error, yields a default Config.
        val texto = prefs.getString(CHAVE_CONFIG, null) ?: return Config()
        return runCatching { jsonParaConfig(JSONObject(texto)) }.getOrNull() ?: Config()
    }

    /**
     * Falls back to the factory presets when nothing is stored, the text fails to parse or the
     * array is empty, so presetAtivo's first() has an element at startup. A single preset that
     * throws, such as one with no id, discards the whole list.
     */
    private fun lerPresets(): List<Preset> {
        val texto = prefs.getString(CHAVE_PRESETS, null)
        val lidos = texto?.let {
            runCatching {
                val array = JSONArray(it)
                List(array.length()) { i -> jsonParaPreset(array.getJSONObject(i)) }
            }.getOrNull()
        }
        return lidos?.ifEmpty { PresetsPadrao.todos() } ?: PresetsPadrao.todos()
    }

    /**
     * Missing or unreadable data gives an empty list; unlike presets, there are no factory macros
     * to fall back to.
     */
    private fun lerMacros(): List<Macro> {
        val texto = prefs.getString(CHAVE_MACROS, null) ?: return emptyList()
        return runCatching {
            val array = JSONArray(texto)
            List(array.length()) { i -> jsonParaMacro(array.getJSONObject(i)) }
        }.getOrNull() ?: emptyList()
    }

    /**
     * Changing a key leaves the data under the old key unread, so that category would start from
     * its defaults.
     */
    private companion object {
        const val CHAVE_CONFIG = "config_v2"
        const val CHAVE_PRESETS = "presets_v2"
        const val CHAVE_MACROS = "macros_v2"
    }
}

// Procura a constante do enum pelo nome; se não existir, devolve o padrão.
private inline fun <reified T : Enum<T>> enumOu(nome: String, padrao: T): T =
    enumValues<T>().firstOrNull { it.name == nome } ?: padrao

// Persistência em JSON: legível e tolerante a mudanças de versão (campo ausente = padrão).
private fun Map<Console, String>.paraJson() = JSONObject().also { o ->
    entries.forEach { (c, v) -> o.put(c.name, v) }
}
/**
 * Null gives an empty map, and keys that name no Console constant are skipped.
 */
private fun jsonParaMapaConsole(j: JSONObject?): Map<Console, String> {
    if (j == null) return emptyMap()
    return buildMap {
        j.keys().forEach { k -> Console.entries.find { it.name == k }?.let { put(it, j.optString(k)) } }
    }
}

/**
 * Positions are stored as "x;y" strings, so (0.5f, 0.25f) becomes "0.5;0.25". Extras keys are
 * stored as decimal text, and jsonParaConfig parses both back.
 */
private fun Config.paraJson(): JSONObject = JSONObject()
    .put("idioma", idioma.name).put("tema", tema.name).put("console", console.name)
    .put("giroscopio", giroscopio).put("giroSens", giroSensibilidade.toDouble())
    .put("giroInvH", giroInverterHorizontal).put("giroInvV", giroInverterVertical)
    .put("preset", presetAtivo).put("layout", layout.name)
    .put("posicoes", JSONObject().also { o -> posicoes.forEach { (id, p) -> o.put(id, "${p.first};${p.second}") } })
    .put("hosts", hosts.paraJson()).put("nomesHosts", nomesHosts.paraJson())
    .put("cal", calibracao.paraJson())
    .put("extras", JSONObject().also { o -> extras.forEach { (codigo, ent) -> o.put(codigo.toString(), ent.name) } })

/**
 * Each field falls back when it is missing or unrecognised. Enums and the gyro switch take the
 * default Config's value, console also falls back when the stored one is not disponivel, and the
 * other gyro fields take fixed literals.
 */
internal fun jsonParaConfig(j: JSONObject): Config {
    val base = Config()
    // "extras": as chaves numéricas chegam como texto no JSON; valor desconhecido vira EXTRA1.
    val extrasJson = j.optJSONObject("extras")
    // Keys that are not integers are dropped, and a value that names no EntradaFisica becomes
    // EXTRA1.
    val extrasLidos = if (extrasJson != null) {
        buildMap<Int, EntradaFisica> {
            extrasJson.keys().forEach { k ->
                k.toIntOrNull()?.let { idx ->
                    put(idx, EntradaFisica.values().firstOrNull { it.name == extrasJson.optString(k) }
                        ?: EntradaFisica.EXTRA1)
                }
            }
        }
    } else emptyMap()
    // The layout name has "PS3" replaced by "PS2" before lookup, so a stored PS3 loads as PS2.
    return Config(
    idioma = j.optString("idioma").let { n -> (Idioma.values().find { it.name == n }) } ?: base.idioma,
    tema = j.optString("tema").let { n -> (ModoTema.values().find { it.name == n }) } ?: base.tema,
    console = j.optString("console").let { n -> (Console.values().find { it.name == n }) }?.takeIf { it.disponivel } ?: base.console,
    giroscopio = j.optBoolean("giroscopio", base.giroscopio),
    giroSensibilidade = j.optDouble("giroSens", 1.0).toFloat(),
    giroInverterHorizontal = j.optBoolean("giroInvH", false),
    giroInverterVertical = j.optBoolean("giroInvV", false),
    presetAtivo = j.optString("preset", base.presetAtivo),
    layout = j.optString("layout").replace("PS3", "PS2").let { n -> (Layout.values().find { it.name == n }) } ?: base.layout,
    posicoes = j.optJSONObject("posicoes")?.let { o ->
        buildMap<String, Pair<Float, Float>> {
            // An entry is kept only if both halves parse as floats; "0.5" or "0.5;x" is skipped.
            o.keys().forEach { k ->
                val partes = o.optString(k).split(';')
                val fx = partes.getOrNull(0)?.toFloatOrNull(); val fy = partes.getOrNull(1)?.toFloatOrNull()
                if (fx != null && fy != null) put(k, fx to fy)
            }
        }
    } ?: emptyMap(),
    hosts = jsonParaMapaConsole(j.optJSONObject("hosts")),
    nomesHosts = jsonParaMapaConsole(j.optJSONObject("nomesHosts")),
    calibracao = j.optJSONObject("cal")?.let { jsonParaCalibracao(it) } ?: Calibracao(),
    extras = extrasLidos,
)
}

/**
 * Floats are widened to Double for JSONObject and read back with optDouble.
 */
private fun CalibracaoAnalogico.paraJson(): JSONObject = JSONObject()
    .put("cx", centroX.toDouble()).put("cy", centroY.toDouble())
    .put("ax", alcanceX.toDouble()).put("ay", alcanceY.toDouble())
    .put("zm", zonaMorta.toDouble()).put("curva", curva.toDouble())
    .put("invY", inverterY)

/**
 * The arguments are positional, so their order must follow CalibracaoAnalogico's constructor.
 * Missing fields default to centre 0, range 1, dead zone 0.08 and curve 1.
 */
private fun jsonParaAnalogico(j: JSONObject?): CalibracaoAnalogico {
    if (j == null) return CalibracaoAnalogico()
    return CalibracaoAnalogico(
        j.optDouble("cx", 0.0).toFloat(), j.optDouble("cy", 0.0).toFloat(),
        j.optDouble("ax", 1.0).toFloat(), j.optDouble("ay", 1.0).toFloat(),
        j.optDouble("zm", 0.08).toFloat(),
        j.optDouble("curva", 1.0).toFloat(), j.optBoolean("invY", false),
    )
}

private fun Calibracao.paraJson(): JSONObject = JSONObject()
    .put("esq", esquerdo.paraJson()).put("dir", direito.paraJson())
    .put("limiar", limiarGatilho.toDouble())

/**
 * A missing side gets a default stick calibration, and a missing trigger threshold reads as 0.35.
 */
private fun jsonParaCalibracao(j: JSONObject): Calibracao = Calibracao(
    jsonParaAnalogico(j.optJSONObject("esq")), jsonParaAnalogico(j.optJSONObject("dir")),
    j.optDouble("limiar", 0.35).toFloat(),
)

/**
 * Each action is stored as the string from codificar and read back with decodificarAcao; turbo
 * buttons are stored by name.
 */
private fun Preset.paraJson(): JSONObject = JSONObject()
    .put("id", id).put("nome", nome)
    .put("mapa", JSONObject().also { o -> mapa.forEach { (e, acao) -> o.put(e.name, acao.codificar()) } })
    .put("turbo", JSONArray(turbo.map { it.name })).put("turboHz", turboHz)

/**
 * id is required, because getString throws when it is absent. The name, turbo rate and map fall
 * back to "Preset", 10 and empty.
 */
internal fun jsonParaPreset(j: JSONObject): Preset {
    val mapaJson = j.optJSONObject("mapa") ?: JSONObject()
    val mapa = buildMap<EntradaFisica, Acao> {
        // Keys that name no EntradaFisica are dropped, and so are turbo names that match no Botao
        // below.
        mapaJson.keys().forEach { k ->
            EntradaFisica.entries.find { it.name == k }?.let { put(it, decodificarAcao(mapaJson.optString(k))) }
        }
    }
    val turboJson = j.optJSONArray("turbo") ?: JSONArray()
    val turbo = mutableSetOf<Botao>()
    for (i in 0 until turboJson.length())
        Botao.entries.find { it.name == turboJson.optString(i) }?.let { turbo.add(it) }
    return Preset(j.getString("id"), j.optString("nome", "Preset"), mapa, turbo, j.optInt("turboHz", 10))
}

/**
 * Each step becomes {"b": button names, "d": milliseconds}.
 */
private fun Macro.paraJson(): JSONObject = JSONObject()
    .put("id", id).put("nome", nome)
    .put("passos", JSONArray().also { arr ->
        passos.forEach { p ->
            arr.put(JSONObject().put("b", JSONArray(p.botoes.map { it.name })).put("d", p.duracaoMs))
        }
    })

/**
 * id is required, as in jsonParaPreset. A step element that is not an object throws, which
 * lerMacros turns into an empty list.
 */
internal fun jsonParaMacro(j: JSONObject): Macro {
    val passosJson = j.optJSONArray("passos") ?: JSONArray()
    val passos = mutableListOf<PassoMacro>()
    for (i in 0 until passosJson.length()) {
        val p = passosJson.getJSONObject(i)
        val botoesJson = p.optJSONArray("b") ?: JSONArray()
        val botoes = mutableSetOf<Botao>()
        for (k in 0 until botoesJson.length())
            Botao.entries.find { it.name == botoesJson.optString(k) }?.let { botoes.add(it) }
        // A step is kept even if all its buttons were unknown, and a missing duration reads as 100
        // ms.
        passos.add(PassoMacro(botoes, p.optInt("d", 100)))
    }
    return Macro(j.getString("id"), j.optString("nome", "Macro"), passos)
}
