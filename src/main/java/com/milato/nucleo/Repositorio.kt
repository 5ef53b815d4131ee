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
     * These are read during construction, so prefs must stay declared above these three lines.
     */
    val config = MutableStateFlow(lerConfig())
    val presets = MutableStateFlow(lerPresets())
    val macros = MutableStateFlow(lerMacros())

    // --- Configuração ---

    fun atualizarConfig(mudanca: (Config) -> Config) {
        config.update(mudanca)
        // Saves config.value after the update, so storage matches the state just published.
        prefs.edit().putString(CHAVE_CONFIG, config.value.paraJson().toString()).apply()
    }

    /** O preset ativo em [config]; se o id apontar para um preset apagado, usa o primeiro. */
    fun presetAtivo(): Preset = presets.value.let { lista ->
        lista.firstOrNull { it.id == config.value.presetAtivo } ?: lista.first()
    }

    // --- Presets ---

    /** Salva um preset; se o id já existir, substitui, senão acrescenta. */
    fun salvarPreset(preset: Preset) {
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
        if (PresetsPadrao.ehPadrao(id)) return
        presets.update { lista -> lista.filter { it.id != id } }
        if (config.value.presetAtivo == id) {
            // atualizarConfig also persists the config, so the switch back to the built-in preset
            // survives a restart.
            atualizarConfig { it.copy(presetAtivo = PresetsPadrao.PADRAO) }
        }
        gravarPresets()
    }

    /** Repõe os presets de fábrica (atualiza o layout do padrão), mantendo os criados por você. */
    fun restaurarPresetsPadrao() {
        presets.update { lista ->
            val daFabrica = PresetsPadrao.todos()
            // Built-ins go first and replace any stored copy of the default preset, while presets
            // with other ids keep their order.
            daFabrica + lista.filterNot { PresetsPadrao.ehPadrao(it.id) }
        }
        gravarPresets()
    }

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

    private fun gravarMacros() {
        val array = JSONArray()
        macros.value.forEach { array.put(it.paraJson()) }
        prefs.edit().putString(CHAVE_MACROS, array.toString()).apply()
    }

    // --- Leitura inicial ---

    private fun lerConfig(): Config {
        val texto = prefs.getString(CHAVE_CONFIG, null) ?: return Config()
        // Missing or unparsable text gives a default Config instead of an exception.
        return runCatching { jsonParaConfig(JSONObject(texto)) }.getOrNull() ?: Config()
    }

    private fun lerPresets(): List<Preset> {
        val texto = prefs.getString(CHAVE_PRESETS, null)
        val lidos = texto?.let {
            runCatching {
                val array = JSONArray(it)
                // One bad entry discards the whole list, which then falls back to the built-ins.
                List(array.length()) { i -> jsonParaPreset(array.getJSONObject(i)) }
            }.getOrNull()
        }
        // An empty stored list also gets the built-ins, so first() in presetAtivo has an element
        // right after loading.
        return lidos?.ifEmpty { PresetsPadrao.todos() } ?: PresetsPadrao.todos()
    }

    private fun lerMacros(): List<Macro> {
        val texto = prefs.getString(CHAVE_MACROS, null) ?: return emptyList()
        return runCatching {
            val array = JSONArray(texto)
            // One bad entry makes all macros load as an empty list.
            List(array.length()) { i -> jsonParaMacro(array.getJSONObject(i)) }
        }.getOrNull() ?: emptyList()
    }

    private companion object {
        /**
         * Data saved under any other key is never read, so changing a key starts from defaults.
         */
        const val CHAVE_CONFIG = "config_v2"
        const val CHAVE_PRESETS = "presets_v2"
        const val CHAVE_MACROS = "macros_v2"
    }
}
